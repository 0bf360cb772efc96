// Stand-in for Camera2Config's UseCaseConfigFactory provider.
package providers

class ConfigFactoryProvider
