// Stand-in for Coil's strong memory cache (named app.billing.BillingSession): client is the weak memory cache that takes the entries it evicts.
package app.billing

class BillingSession(@JvmField val client: Any)
