package app.chatpicker.ui

/** The line between the picker's sections: one node, recomposed through MultiFunction2(19). */
fun SectionDivider(changed: Int, composer: K0.m_2) {
    val impl = composer as K0.s_2
    impl.Z(1_586_287_051)
    impl.node.add(v1.H_2().apply { content = "Divider" })
    impl.s()
}

/** The picker's spinner while chats load: one node, recomposed through MultiFunction2(20). */
fun LoadingIndicator(changed: Int, composer: K0.m_2) {
    val impl = composer as K0.s_2
    impl.Z(-1_954_212_402)
    impl.node.add(v1.H_2().apply { content = "CircularProgressIndicator" })
    impl.s()
}
