/*
 * Loads the wireguard-go native library through a reflective call to SharedLibraryLoader, forces
 * GoBackend's class initialization, then checks GoBackend's declared native methods against
 * NativeSignatures.signatures. Every mismatch is collected before failing, so one exception lists
 * all problems. Only after all checks pass are the expected natives opened and handed to
 * NativeInvoker by name. Each failing stage becomes a WgFailureException with NATIVES_UNAVAILABLE.
 */
package app.core2

import android.content.Context
import app.vpn.NativeInvoker
import app.vpn.NativeSignature
import app.vpn.NativeSignatures
import app.vpn.NativesMatch
import app.vpn.NativesVerification
import app.vpn.TunnelError
import app.vpn.Unavailable
import app.vpn.WgFailureException
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.util.SharedLibraryLoader
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Loads `libwg-go.so` through the library's own loader and confirms the JNI
 * surface of [GoBackend].
 */
object NativeLoader {

  /**
   * Steps run in a fixed order: load the library, initialize GoBackend, verify signatures, and
   * only then make the methods accessible.
   */
  fun loadNatives(service: ArxPlacementVpnService): NativeInvoker {
    try {
      SharedLibraryLoader::class.java
        .getMethod("loadSharedLibrary", Context::class.java, String::class.java)
        .invoke(null, service, "wg-go")
    } catch (e: ClassNotFoundException) {
      throw WgFailureException(
        TunnelError.NATIVES_UNAVAILABLE, "SharedLibraryLoader is not in this build", e
      )
    } catch (e: NoClassDefFoundError) {
      throw WgFailureException(
        TunnelError.NATIVES_UNAVAILABLE, "SharedLibraryLoader is not in this build", e
      )
    } catch (e: InvocationTargetException) {
      // InvocationTargetException wraps whatever loadSharedLibrary itself threw, so
      // targetException is passed on as the cause to keep the real load error.
      throw WgFailureException(
        TunnelError.NATIVES_UNAVAILABLE, "libwg-go did not load", e.targetException
      )
    } catch (e: ReflectiveOperationException) {
      // Catches the remaining reflective failures, such as NoSuchMethodException; it must stay
      // below the more specific clauses, since the first matching catch wins.
      throw WgFailureException(TunnelError.NATIVES_UNAVAILABLE, "libwg-go did not load", e)
    }

    try {
      // Reading a static field forces GoBackend's class initialization.
      GoBackend.a
    } catch (e: ClassNotFoundException) {
      throw WgFailureException(TunnelError.NATIVES_UNAVAILABLE, "GoBackend is not in this build", e)
    } catch (e: LinkageError) {
      // LinkageError covers both UnsatisfiedLinkError and ExceptionInInitializerError raised while
      // GoBackend initializes.
      throw WgFailureException(TunnelError.NATIVES_UNAVAILABLE, "libwg-go did not load", e)
    }
    val natives: List<Method> = GoBackend::class.java.declaredMethods.filter { method ->
      Modifier.isNative(method.modifiers)
    }
    // Types are recorded with Class.getName, so an int parameter reads "int" and a String reads
    // "java.lang.String"; expected signatures must be spelled the same way.
    val found: List<NativeSignature> = natives.map { method ->
      NativeSignature(
        name = method.name,
        parameterTypes = method.parameterTypes.map { parameter -> parameter.name },
        returnType = method.returnType.name,
        isStatic = Modifier.isStatic(method.modifiers),
      )
    }

    // Every expected native must exist as a static method with the expected
    // return type and parameter types.
    val problems = ArrayList<String>()
    for ((name, expected) in NativeSignatures.signatures) {
      // Overloads share a name, so a name passes when any single candidate is static and matches
      // both the return type and the parameter list.
      val candidates = found.filter { it.name == name }
      when {
        candidates.isEmpty() -> problems += "$name: missing"
        candidates.none { it.isStatic && it.returnType == expected.second && it.parameterTypes == expected.first } ->
          problems += "$name: unexpected signature"
      }
    }

    when (val outcome: NativesVerification = if (problems.isEmpty()) NativesMatch else Unavailable(problems)) {
      NativesMatch -> Unit
      is Unavailable -> throw WgFailureException(
        TunnelError.NATIVES_UNAVAILABLE,
        "wireguard-go natives changed: ${outcome.problems.joinToString("; ")}",
        null,
      )
    }

    // associateBy keeps the last method for a repeated name, so only one overload per name reaches
    // the invoker.
    val byName: Map<String, Method> = try {
      natives
        .filter { NativeSignatures.signatures.containsKey(it.name) }
        .associateBy(Method::getName)
        .mapValues { (_, method) ->
          // Open each expected native once so later invocations skip the access check.
          method.isAccessible = true
          method
        }
    } catch (e: RuntimeException) {
      // setAccessible reports refusal as a RuntimeException, which is mapped to the same tunnel
      // error.
      throw WgFailureException(TunnelError.NATIVES_UNAVAILABLE, "cannot open the natives", e)
    }
    val invoker = NativeInvoker(LinkedHashMap(byName))
    return invoker
  }

  /**
   * Names a keyboard input type value; anything unknown is "Invalid".
   */
  fun describeInputType(forTag: Int): String = when (forTag) {
    // Only 0 through 9 have names; for example 10 or -1 falls through to "Invalid".
    0 -> "Unspecified"
    1 -> "Text"
    2 -> "Ascii"
    3 -> "Number"
    4 -> "Phone"
    5 -> "Uri"
    6 -> "Email"
    7 -> "Password"
    8 -> "NumberPassword"
    9 -> "Decimal"
    else -> "Invalid"
  }

}
