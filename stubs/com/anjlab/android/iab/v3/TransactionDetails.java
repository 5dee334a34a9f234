// Stand-in for the anjlab billing library's purchase details; the game reads none of its members.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
