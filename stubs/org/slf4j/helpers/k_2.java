// Stand-in for an obfuscated library state (org.slf4j.helpers.k_2) whose flag d callers read (paging: more pages; VPN: option set).
package org.slf4j.helpers;

public class k_2 {
    public boolean d;
}
