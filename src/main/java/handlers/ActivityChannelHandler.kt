package handlers

typealias ActivityChannelHandler = app.channel.MainChannelHandler
