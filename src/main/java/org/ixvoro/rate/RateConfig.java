/*
 * Holds four integer rating settings, each defaulting to 1 except scoreRate at 100.
 * RateManager.loadRateConfig fills them from the JSON keys rate_again_times, rate_positon,
 * rate_rate and rate_user, and a failed read leaves that key and the ones after it at their
 * defaults. toString prints all four as name:value pairs.
 */
package org.ixvoro.rate;

//评分配置参数
public class RateConfig {
    private int rateInternal = 1;
    private int ratePosition = 1;
    private int rateUser = 1;
    private int scoreRate = 100;

    public int getRateInternal() {
        return rateInternal;
    }

    public int getRatePosition() {
        return ratePosition;
    }

    public int getRateUser() {
        return rateUser;
    }

    public int getScoreRate() {
        return scoreRate;
    }

    @Override
    public String toString() {
        return "rateUser:"+rateUser+" scoreRate:"+scoreRate+" ratePosition:"+ratePosition+" rateInternal:"+rateInternal;
    }

    public void setRateInternal(int rateInternal) {
        this.rateInternal = rateInternal;
    }

    public void setRatePosition(int ratePosition) {
        this.ratePosition = ratePosition;
    }

    public void setRateUser(int rateUser) {
        this.rateUser = rateUser;
    }

    public void setScoreRate(int scoreRate) {
        this.scoreRate = scoreRate;
    }
}
