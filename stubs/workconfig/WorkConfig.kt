// Stand-in for AndroidX work's Configuration (named workconfig.WorkConfig in the tree): the executor work runs on.
package workconfig

import java.util.concurrent.ScheduledExecutorService

class WorkConfig(@JvmField val executor: ScheduledExecutorService)
