package placement

/** Whether the token store holds a control session for a scope, under the name the Xray service uses. */
typealias StoreAccess = app.vpn.ScopeMatchPredicate
