// Stand-in for what ShareFileProcessor's factory role makes (named flutter.imagepicker.ConfigCommand in the tree).
package flutter.imagepicker

interface ConfigCommand
