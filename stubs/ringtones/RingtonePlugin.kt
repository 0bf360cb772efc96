// Stand-in for the ringtone picker Flutter plugin (named ringtones.RingtonePlugin in the tree): the request code its picker result comes back under.
package ringtones

class RingtonePlugin(@JvmField val pickerRequestCode: Int)
