// Stand-in for Gson's GsonBuilder settings (obfuscated JsonSettings).
package jsonsupport

class JsonSettings
