// Stand-in for Google Mobile Ads' RewardItem (play-services-ads is not served with this API): the
// reward handed to OnUserEarnedRewardListener.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
