// Stand-in for an obfuscated class (com.android.billingclient.api.u_2); as a database open helper's callback its users only pass it on.
package com.android.billingclient.api;

public class u_2 {
}
