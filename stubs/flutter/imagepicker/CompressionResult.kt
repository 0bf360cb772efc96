// Stand-in for the input ShareFileProcessor's factory role takes (named flutter.imagepicker.CompressionResult in the tree); no caller builds one yet.
package flutter.imagepicker

class CompressionResult
