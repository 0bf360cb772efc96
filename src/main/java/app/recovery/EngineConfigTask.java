package app.recovery;

/** Where the recovery stands, as reported outside; Waiting is the one this package declares. */
public interface EngineConfigTask {}
