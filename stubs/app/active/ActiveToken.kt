// Stand-in for the token of one activation of a slot (named app.active.ActiveToken in the tree).
package app.active

class ActiveToken
