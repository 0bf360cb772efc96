/*
 * Failure outcome of a worker. This constructor always sets its output data to WorkData.EMPTY.
 */
package app.work;

public final class FailureResult extends WorkerResult {
    public final WorkData outputData;

    public FailureResult() {
        WorkData workData = WorkData.EMPTY;
        this.outputData = workData;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires the exact same class, so null or any other type compares unequal. Output data
        // then decides the result.
        if (other != null && FailureResult.class == other.getClass()) {
            return this.outputData.equals(((FailureResult) other).outputData);
        }
        return false;
    }

    /**
     * Mixes the class name hash, times 31, into the data hash, so this result hashes differently
     * from a success with the same data.
     */
    public final int hashCode() {
        return this.outputData.hashCode() + (FailureResult.class.getName().hashCode() * 31);
    }

    public final String toString() {
        return "Failure {mOutputData=" + this.outputData + "}";
    }
}
