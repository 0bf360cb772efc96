// Stand-in for CameraX's FocusMeteringAction: the AF, AE and AWB points of one request and its auto-cancel delay.
package core

class FocusMeteringAction(
    @JvmField val afPoints: List<MeteringPoint>,
    @JvmField val aePoints: List<MeteringPoint>,
    @JvmField val awbPoints: List<MeteringPoint>,
    @JvmField val autoCancelDuration: Long,
)
