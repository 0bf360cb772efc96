// Stand-in for Media3's mp4 box/atom interface as its typed sources implement it (named app.media2.CommitRekeyAction in the tree): the four-character box type as an int.
package app.media2;

public interface CommitRekeyAction {
    int getType();
}
