package lifecycle

typealias ActivityRequestHolder = host.ActivityRequestHolder
