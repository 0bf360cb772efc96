package host

internal typealias IgnoredResult = lifecycle.NoOpResult
