// Stand-in for Firebase's DefaultUserAgentPublisher (named useragent.UserAgentPublisher): the user agent is "name/version" of each library, space-separated.
package useragent;

import java.util.Set;

public final class UserAgentPublisher {
    private final Set<LibraryVersionEntry> libraries;

    public UserAgentPublisher(Set<LibraryVersionEntry> libraries) {
        this.libraries = libraries;
    }

    public String getUserAgent() {
        StringBuilder agent = new StringBuilder();
        for (LibraryVersionEntry library : libraries) {
            if (agent.length() > 0) {
                agent.append(' ');
            }
            agent.append(library.libraryName).append('/').append(library.version);
        }
        return agent.toString();
    }
}
