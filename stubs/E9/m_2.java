// Stand-in for Compose's EditProcessor (obfuscated E9.m_2), the owner of a failing edit command; nothing of it is read.
package E9;

public class m_2 {
}
