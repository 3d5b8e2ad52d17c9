/*
 * Carries the result of a grade assessment for one applicant, keyed by nid. It holds a blacklist
 * status flag, two probabilities kept as strings, a rating grade, an insurance-handling flag and a
 * channel code. None of these values is parsed or checked here, so callers must read the strings
 * themselves. equals and hashCode cover all seven fields null-safely and in the same order, and
 * toString prints them all.
 */
package com.galderel.hub.lgb.request;

import java.io.Serializable;

/**
 * 等级评估接口
 * 此接口的的传递数据
 *
 * Field 		Type 	Description
 *
 * nid 			String
 * status 		String 	(1为命中设备黑名单)
 * prob_of_1 	String 	(本次授信申请多投概率)
 * prob_of_0 	String 	(本次授信申请不多投概率)
 * scoreRate 	String 	风控评级机构ID包含：
						云从A/B/C/D/E级
 * insurance 	integer
						0:不处理
						1:自身处理
 * */
public class ScoreByUserIdRequest implements Serializable{

	private String nid;
	/**
	 * Kept as a String. The documented blacklist-hit value "1" must be compared as text, not as a
	 * number.
	 */
	private String status;
	/**
	 * Kept as text rather than a number, so "0.5" and "0.50" count as different values in equals.
	 */
	private String prob_of_1;
	private String prob_of_0;
	private String scoreRate;
	/**
	 * The documented values are 0 (do not handle) and 1 (handle itself). The field is nullable,
	 * and null matches only null in equals.
	 */
	private Integer insurance;
	/**
	 * Part of equals, hashCode and toString, like the six documented fields above it.
	 */
	private String addChannel;
	public String getNid() {
		return nid;
	}

	public String getStatus() {
		return status;
	}

	public String getProb_of_1() {
		return prob_of_1;
	}

	public String getProb_of_0() {
		return prob_of_0;
	}

	public String getScoreRate() {
		return scoreRate;
	}

	public Integer getInsurance() {
		return insurance;
	}

	public String getAddChannel() {
		return addChannel;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setProb_of_1(String prob_of_1) {
		this.prob_of_1 = prob_of_1;
	}

	public void setProb_of_0(String prob_of_0) {
		this.prob_of_0 = prob_of_0;
	}

	public void setScoreRate(String scoreRate) {
		this.scoreRate = scoreRate;
	}

	public void setInsurance(Integer insurance) {
		this.insurance = insurance;
	}

	public void setAddChannel(String addChannel) {
		this.addChannel = addChannel;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof ScoreByUserIdRequest)) return false;
		final ScoreByUserIdRequest other = (ScoreByUserIdRequest) o;
		// The other object's canEqual must accept this one. This keeps the comparison symmetric if
		// a subclass restricts equality.
		if (!other.canEqual(this)) return false;
		final Object this$nid = this.getNid();
		final Object other$nid = other.getNid();
		if (this$nid == null ? other$nid != null : !this$nid.equals(other$nid)) return false;
		final Object this$status = this.getStatus();
		final Object other$status = other.getStatus();
		if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
		final Object this$prob_of_1 = this.getProb_of_1();
		final Object other$prob_of_1 = other.getProb_of_1();
		if (this$prob_of_1 == null ? other$prob_of_1 != null : !this$prob_of_1.equals(other$prob_of_1)) return false;
		final Object this$prob_of_0 = this.getProb_of_0();
		final Object other$prob_of_0 = other.getProb_of_0();
		if (this$prob_of_0 == null ? other$prob_of_0 != null : !this$prob_of_0.equals(other$prob_of_0)) return false;
		final Object this$scoreRate = this.getScoreRate();
		final Object other$scoreRate = other.getScoreRate();
		if (this$scoreRate == null ? other$scoreRate != null : !this$scoreRate.equals(other$scoreRate)) return false;
		final Object this$insurance = this.getInsurance();
		final Object other$insurance = other.getInsurance();
		if (this$insurance == null ? other$insurance != null : !this$insurance.equals(other$insurance)) return false;
		final Object this$addChannel = this.getAddChannel();
		final Object other$addChannel = other.getAddChannel();
		if (this$addChannel == null ? other$addChannel != null : !this$addChannel.equals(other$addChannel))
			return false;
		return true;
	}

	public boolean canEqual(Object other) {
		return other instanceof ScoreByUserIdRequest;
	}

	@Override
	public int hashCode() {
		// The hash folds the fields as result × 59 + field hash, with 0 for null, and int overflow
		// wraps. With all seven fields null, the value is 59^7 reduced to 32 bits, which is
		// 1865420435.
		final int PRIME = 59;
		int result = 1;
		final Object $nid = this.getNid();
		result = result * PRIME + ($nid == null ? 0 : $nid.hashCode());
		final Object $status = this.getStatus();
		result = result * PRIME + ($status == null ? 0 : $status.hashCode());
		final Object $prob_of_1 = this.getProb_of_1();
		result = result * PRIME + ($prob_of_1 == null ? 0 : $prob_of_1.hashCode());
		final Object $prob_of_0 = this.getProb_of_0();
		result = result * PRIME + ($prob_of_0 == null ? 0 : $prob_of_0.hashCode());
		final Object $scoreRate = this.getScoreRate();
		result = result * PRIME + ($scoreRate == null ? 0 : $scoreRate.hashCode());
		final Object $insurance = this.getInsurance();
		result = result * PRIME + ($insurance == null ? 0 : $insurance.hashCode());
		final Object $addChannel = this.getAddChannel();
		result = result * PRIME + ($addChannel == null ? 0 : $addChannel.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Null fields print as "null". The probability strings appear exactly as they were stored.
		return "ScoreByUserIdRequest(nid=" + this.getNid() + ", status=" + this.getStatus() + ", prob_of_1=" + this.getProb_of_1() + ", prob_of_0=" + this.getProb_of_0() + ", scoreRate=" + this.getScoreRate() + ", insurance=" + this.getInsurance() + ", addChannel=" + this.getAddChannel() + ")";
	}
}
