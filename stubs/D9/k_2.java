// Stand-in for a library type PictureInPicturePlugin's type-2 constructor holds (obfuscated D9.k_2).
package D9;

public class k_2 {
}
