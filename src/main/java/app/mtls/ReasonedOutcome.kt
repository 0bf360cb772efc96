package app.mtls

/** An Outcome that may be built with a reason; the reason is not kept. */
public class ReasonedOutcome : Outcome {

    /**
     * The reason is dropped, so both constructors build equal outcomes.
     */
    constructor(reason: String)
    constructor()
}
