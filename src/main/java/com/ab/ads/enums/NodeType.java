package com.ab.ads.enums;

/**
 * The steps of an ad request's trace (the union request report): requests and responses of each
 * platform, the review report of each union, the end of the waterfall and the show of an ad.
 */
public enum NodeType {
    BellaLorNodeTypeABRequest(1), BellaLorNodeTypeABResponse(2),
    BellaLorNodeTypeGDTRequest(3), BellaLorNodeTypeGDTResponse(4),
    BellaLorNodeTypeTTRequest(5), BellaLorNodeTypeTTResponse(6),
    BellaLorNodeTypeBaiduRequest(7), BellaLorNodeTypeBaiduResponse(8),
    BellaLorNodeTypeKSRequest(9), BellaLorNodeTypeKSResponse(10),
    BellaLorNodeTypeGDTReportRequest(11), BellaLorNodeTypeGDTReportResponse(12),
    BellaLorNodeTypeTTReportRequest(13), BellaLorNodeTypeTTReportResponse(14),
    BellaLorNodeTypeBaiduReportRequest(15), BellaLorNodeTypeBaiduReportResponse(16),
    BellaLorNodeTypeKSReportRequest(17), BellaLorNodeTypeKSReportResponse(18),
    BellaLorNodeTypeEnd(19), BellaLorNodeTypeShow(20);

    private final int nodeType;

    NodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public int getNodeType() {
        return nodeType;
    }
}
