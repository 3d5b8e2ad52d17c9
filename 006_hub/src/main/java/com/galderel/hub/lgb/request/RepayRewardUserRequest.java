/*
 * Names one user to be returned or rewarded: the order nid the user is linked to, the user id, and
 * the channel code the user came from. It is a plain mutable holder with no validation. equals and
 * hashCode compare all three fields null-safely and in the same order, and toString prints them
 * all.
 */
package com.galderel.hub.lgb.request;

/** @Description 返还用户 **/
/**
 *  Field 		Type 	Description
 	nid 		String 	返还用户所关联的订单
  	userId 		Long 	返还用户标识
  	addChannel 	String 	返还用户的渠道号
 * */
public class RepayRewardUserRequest{
	private String nid;
	private Long userId;
	private String addChannel;

	public String getNid() {
		return nid;
	}

	public Long getUserId() {
		return userId;
	}

	public String getAddChannel() {
		return addChannel;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setAddChannel(String addChannel) {
		this.addChannel = addChannel;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof RepayRewardUserRequest)) return false;
		final RepayRewardUserRequest other = (RepayRewardUserRequest) o;
		// The canEqual call on the other object keeps equals symmetric when a subclass narrows
		// what it will equal.
		if (!other.canEqual(this)) return false;
		final Object this$nid = this.getNid();
		final Object other$nid = other.getNid();
		if (this$nid == null ? other$nid != null : !this$nid.equals(other$nid)) return false;
		final Object this$userId = this.getUserId();
		final Object other$userId = other.getUserId();
		if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
		final Object this$addChannel = this.getAddChannel();
		final Object other$addChannel = other.getAddChannel();
		if (this$addChannel == null ? other$addChannel != null : !this$addChannel.equals(other$addChannel))
			return false;
		return true;
	}

	public boolean canEqual(Object other) {
		return other instanceof RepayRewardUserRequest;
	}

	@Override
	public int hashCode() {
		// Each field in turn applies result × 59 + field hash, with 0 for null. With all three
		// fields null, the result is ((1×59)×59)×59 = 205379.
		final int PRIME = 59;
		int result = 1;
		final Object $nid = this.getNid();
		result = result * PRIME + ($nid == null ? 0 : $nid.hashCode());
		final Object $userId = this.getUserId();
		result = result * PRIME + ($userId == null ? 0 : $userId.hashCode());
		final Object $addChannel = this.getAddChannel();
		result = result * PRIME + ($addChannel == null ? 0 : $addChannel.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "RepayRewardUserRequest(nid=" + this.getNid() + ", userId=" + this.getUserId() + ", addChannel=" + this.getAddChannel() + ")";
	}
}
