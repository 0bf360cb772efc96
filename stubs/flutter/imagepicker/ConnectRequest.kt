// Stand-in for the factory interface ShareFileProcessor implements (named flutter.imagepicker.ConnectRequest in the tree).
package flutter.imagepicker

interface ConnectRequest {
    fun createPicker(compressionResult: CompressionResult): ConfigCommand
}
