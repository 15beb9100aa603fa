/*
 * Holds everything one ad-loading pass needs: the result callback, requested count, slot, a deque
 * of ABAdInternalFactory candidates, ad type, a sort list and a linkage flag. Instances come only
 * from Builder.build, because the constructor is private, and the config exposes getters but no
 * setters. The builder's fields are copied one by one into the new config.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.entity.ABAdSlot;

import java.util.Deque;
import java.util.List;

public class ABLogicConfig {

    private ABLogicReturnDataCallback mCallBack;

    private int adCount;

    private ABAdSlot adSlot;

    private Deque<ABAdInternalFactory> mABAdFactoryDeque;

    /**
     * The -1 initializer is overwritten in the constructor by the builder's value, which is 0
     * unless adType or setAdType was called.
     */
    private int adType = -1;

    private List<Integer> mSortLists;

    private boolean isLinkage;

    /**
     * The deque and the sort list are stored by reference, so later changes the caller makes to
     * them show up in this config.
     */
    private ABLogicConfig(Builder builder) {
        mCallBack = builder.mCallBack;
        adCount = builder.adCount;
        adSlot = builder.adSlot;
        mABAdFactoryDeque = builder.mABAdFactoryDeque;
        adType = builder.adType;
        mSortLists = builder.mSortLists;
        isLinkage = builder.isLinkage;
    }

    public List<Integer> getSortLists() {
        return mSortLists;
    }

    public boolean isLinkage() {
        return isLinkage;
    }

    public ABLogicReturnDataCallback getCallBack() {
        return mCallBack;
    }

    public int getAdCount() {
        return adCount;
    }

    public ABAdSlot getAdSlot() {
        return adSlot;
    }

    /**
     * Returns the stored deque itself, so taking factories off it changes what every other holder
     * of this config sees.
     */
    public Deque<ABAdInternalFactory> getABAdFactoryDeque() {
        return mABAdFactoryDeque;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Every field except isLinkage has two interchangeable setters, a bare-named one and a
     * set-prefixed one, that write the same field. isLinkage can be set only through setIsLinkage
     * and stays false otherwise.
     */
    public static final class Builder {
        private ABLogicReturnDataCallback mCallBack;
        private int adCount;
        private ABAdSlot adSlot;
        private Deque<ABAdInternalFactory> mABAdFactoryDeque;
        private int adType;
        private List<Integer> mSortLists;
        private boolean isLinkage;

        public Builder() {
        }


        public Builder mCallBack(ABLogicReturnDataCallback val) {
            mCallBack = val;
            return this;
        }

        public Builder adCount(int val) {
            adCount = val;
            return this;
        }

        public Builder adSlot(ABAdSlot val) {
            adSlot = val;
            return this;
        }

        public Builder mABAdFactoryDeque(Deque<ABAdInternalFactory> val) {
            mABAdFactoryDeque = val;
            return this;
        }

        public Builder adType(int val) {
            adType = val;
            return this;
        }

        public Builder mSortLists(List<Integer> val) {
            mSortLists = val;
            return this;
        }

        /**
         * Can be called more than once; each config gets the builder's current values and shares
         * the same deque and list references.
         */
        public ABLogicConfig build() {
            return new ABLogicConfig(this);
        }

        public Builder setMCallBack(ABLogicReturnDataCallback mCallBack) {
            this.mCallBack = mCallBack;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setAdSlot(ABAdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setMABAdFactoryDeque(Deque<ABAdInternalFactory> mABAdFactoryDeque) {
            this.mABAdFactoryDeque = mABAdFactoryDeque;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setMSortLists(List<Integer> mSortLists) {
            this.mSortLists = mSortLists;
            return this;
        }

        public Builder setIsLinkage(boolean isLinkage) {
            this.isLinkage = isLinkage;
            return this;
        }
    }
}
