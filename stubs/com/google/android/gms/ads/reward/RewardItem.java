// Stand-in for the Google Mobile Ads reward; the game reads none of its members.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
