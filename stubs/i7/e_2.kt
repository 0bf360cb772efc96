// Stand-in for the obfuscated name (i7.e_2) the merged context lambda (ProvidedValue kind 5) builds: the update store the graphene_update channel reads.
package i7

typealias e_2 = app.update.UpdateStore
