/*
 * Success outcome of a worker. This constructor always sets its output data to WorkData.EMPTY.
 */
package app.work;

public final class SuccessResult extends WorkerResult {
    public final WorkData outputData;

    public SuccessResult() {
        WorkData workData = WorkData.EMPTY;
        this.outputData = workData;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Needs the exact same class and equal output data. hashCode mixes in the class name hash
        // times 31, which keeps it consistent with this check.
        if (other != null && SuccessResult.class == other.getClass()) {
            return this.outputData.equals(((SuccessResult) other).outputData);
        }
        return false;
    }

    public final int hashCode() {
        return this.outputData.hashCode() + (SuccessResult.class.getName().hashCode() * 31);
    }

    public final String toString() {
        return "Success {mOutputData=" + this.outputData + "}";
    }
}
