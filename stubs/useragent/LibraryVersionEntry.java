// Stand-in for Firebase's LibraryVersion (named useragent.LibraryVersionEntry): a library name and its version.
package useragent;

public final class LibraryVersionEntry {
    public final String libraryName;
    public final String version;

    public LibraryVersionEntry(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }
}
