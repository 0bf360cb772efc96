/*
 * Validates strings as hostnames, IPv4 or IPv6 literals with plain character and length tests, and
 * strips the CMCD query parameter from a URI. The IPv6 check reuses the IPv4 check for an embedded
 * dotted tail, and all functions are stateless.
 */
package app.core2

import android.net.Uri

public fun isAsciiDigit(c: Char): Boolean {
    // ':' is the character right after '9', so this accepts exactly '0' through '9'.
    return '0' <= c && c < ':'
}

public fun isValidHostname(text: String): Boolean {
    if (text.isEmpty() || text.length > 253) {
        return false
    }
    val parts = text.split(".")

    for (part in parts) {
        // Labels are 1 to 63 characters with no leading or trailing hyphen, and a trailing dot as
        // in "a.b." leaves an empty label and fails.
        if (part.isEmpty() || part.length > 63 || part.first() == '-' || part.last() == '-') {
            return false
        }
        for (c in part) {
            // The half-open ranges end one past 'z' and 'Z', so only ASCII letters pass besides
            // digits and hyphens.
            if (!((c in 'a'..<'{') || (c in 'A'..<'[') || isAsciiDigit(c) || c == '-')) {
                return false
            }
        }
    }
    // A name made only of digits and dots is not accepted as a hostname.
    for (c in text) {
        if (!(isAsciiDigit(c) || c == '.')) {
            return true
        }
    }
    return false
}

public fun isValidIpv4Address(text: String): Boolean {
    val octets = text.split(".")
    if (octets.size != 4) {
        return false
    }
    for (octet in octets) {
        if (octet.isEmpty() || octet.length > 3) {
            return false
        }
        for (c in octet) {
            if (!isAsciiDigit(c)) {
                return false
            }
        }
        // && binds tighter than ||, so "0" passes, "01" fails on its leading zero and "256" fails
        // on its value.
        if (octet.length > 1 && octet.first() == '0' || octet.toInt() > 255) {
            return false
        }
    }
    return true
}

public fun isValidIpv6Address(text: String): Boolean {
    if (text.isEmpty() || text.length > 45) {
        return false
    } else {
        if (text.contains('%')) {
            return false
        } else {
            val lastColon = text.lastIndexOf(':')
            var groupCount: Int
            var ipv6Part = text
            // An embedded IPv4 address takes the place of two groups.
            if (lastColon >= 0 && text.substring(lastColon + 1).contains('.')) {
                val ipv4Part = text.substring(lastColon + 1)
                if (!isValidIpv4Address(ipv4Part)) {
                    return false
                }
                groupCount = 2
                val startOffset = lastColon + 1
                ipv6Part = text.substring(0, startOffset)
                if (!ipv6Part.endsWith("::")) {
                    ipv6Part = ipv6Part.removeSuffix(":")
                }
            } else {
                groupCount = 0
                ipv6Part = text
            }
            val groups = ipv6Part.split("::")
            // groups.size - 1 counts the "::" occurrences, and at most one is allowed.
            if (groups.size - 1 > 1) {
                return false
            } else {
                for (group in groups) {
                    if (group.length == 0) {
                        continue
                    }
                    for (part in group.split(":")) {
                        if (part.length == 0 || part.length > 4) {
                            return false
                        }

                        for (c in part) {
                            if (!isAsciiDigit(c) && !(c in 'a'..<'g') && !(c in 'A'..<'G')) {
                                return false
                            }
                        }

                        groupCount++
                    }
                }
                return if (groups.size - 1 == 1) groupCount <= 7 else groupCount == 8
            }
        }
    }
}

public fun isValidIpAddress(text: String): Boolean {
    return isValidIpv4Address(text) || isValidIpv6Address(text)
}

public fun stripCmcdParameter(uri: Uri): Uri {
    if (!uri.isHierarchical) {
        return uri
    } else {
        if (uri.getQueryParameter("CMCD") == null) {
            return uri
        } else {
            val newUri = uri.buildUpon()
            newUri.clearQuery()
            // Every other parameter is copied back with each of its repeated values, and the name
            // match is case-sensitive.
            for (query in uri.queryParameterNames) {
                if (!query.equals("CMCD")) {
                    for (value in uri.getQueryParameters(query)) {
                        newUri.appendQueryParameter(query, value)
                    }
                }
            }
            return newUri.build()
        }
    }
}
