/*
 * Holds one entry of an assets array from a server response as five plain properties, with a
 * getter and setter per field and no logic. Being Serializable, a whole instance can be written
 * out with Java serialization.
 */
package com.bribetro.azlds.volley.entity.financing;

import java.io.Serializable;

/**
 * The sample response below uses the same keys as the fields, so renaming a field moves it away
 * from the key it matches.
 */
//{"status":200,"msg":"操作成功","reqtime":"2014-09-22 17:38:53","assets":
// [{"bidProducType":1,"title":"浙江连锁项目","matchAmount":"1000000.00","matchType":"30","projectId":"1381050578x68N"},{"bidProducType":1,"matchAmount":"2000000.00","matchType":"50","projectId":"1-1407218161dE5J"},{"bidProducType":1,"title":"车押通","matchAmount":"10000.00","matchType":"23","projectId":"1-1407303817l2qs"}]}

public class AssetInfo implements Serializable {

    // 车押贷？亲情贷？车按揭？资产标？安享贷
    private int bidProducType;
    /**
     * Can stay null, since the second sample asset has no title key.
     */
    private String title;
    /**
     * Amount and type are kept as text, so a sample value such as 1000000.00 keeps its two decimal
     * places and 30 stays a string.
     */
    private String matchAmount;
    private String matchType;
    private String projectId;

    /**
     *
     * @return 车押贷？亲情贷？车按揭？资产标？安享贷
     */
    public int getBidProducType() {
        return bidProducType;
    }

    public void setBidProducType(int bidProducType) {
        this.bidProducType = bidProducType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMatchAmount() {
        return matchAmount;
    }

    public void setMatchAmount(String matchAmount) {
        this.matchAmount = matchAmount;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
