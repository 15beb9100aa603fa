// Stand-in for the TT/Pangle ad SDK (not served by any registry): the "why am I seeing this ad" entry of the dislike choice.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
    private final String name;

    PersonalizationPrompt(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
