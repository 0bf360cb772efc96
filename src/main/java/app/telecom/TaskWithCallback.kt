/*
 * Pairs a call starter with the switched callback that receives its result.
 */
package app.telecom

import app.call2.CallStarter
import app.callbacks.SwitchedCallback

class TaskWithCallback(val task: CallStarter, val onResult: SwitchedCallback)
