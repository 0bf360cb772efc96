package app.comparators

import android.util.Rational
import com.posthog.surveys.Survey
import surveys.SurveyKeyFn
import layout.CompareKey
import model.TypedValue2
import ordering.ComparatorUtils

/**
 * y selects how x is read: 0 comparator, 1 KeyedComparator, 2 key function, 3 target Rational, 4
 * SurveyKeyFn, 5 class list. Any other y behaves as 5.
 */
class KeyedComparator(@JvmField val x: Any, @JvmField val y: Int) : Comparator<Any?> {

    // Delegates to the given comparator and breaks ties by node key
    constructor(comparator: Comparator<Any?>) : this(comparator, 0)

    // Orders values by the position of their class in the given list
    constructor(order: List<*>) : this(order, 5)

    override fun compare(a: Any?, b: Any?): Int = when (y) {
        0 -> { // comparator-based (y=0)
            val primary = (x as Comparator<Any?>).compare(a, b)
            if (primary != 0) primary else (CompareKey.COMPARATOR.compare(
                (a as SemanticsNode).key,
                (b as SemanticsNode).key
            ))
        }

        1 -> { // delegate comparator, then node id (y=1)
            val primary = (x as KeyedComparator).compare(a, b)
            if (primary != 0) primary else ComparatorUtils.compare(
                (a as SemanticsNode).id,
                (b as SemanticsNode).id
            )
        }

        2 -> { // lambda-key (y=2)
            // Null keys compare as the empty string.
            ComparatorUtils.compare(
                (x as (Any?) -> String?)(a) ?: "",
                x(b) ?: ""
            )
        }

        3 -> { // closeness to the target rational, closest first (y=3)
            // Smaller value over larger gives 1.0 for an exact match, e.g. target 4/3 and value
            // 16/9: 1.333 / 1.778 = 0.75. Comparing b's score to a's puts the higher score first.
            val centerRatioA = (a as Rational).toFloat().let { if (it > (x as Rational).toFloat()) (x as Rational).toFloat() / it else it / (x as Rational).toFloat() }
            (b as Rational).toFloat().let { if (it > (x as Rational).toFloat()) (x as Rational).toFloat() / it else it / (x as Rational).toFloat() }
                .compareTo(centerRatioA)
        }

        4 -> { // survey key, descending (y=4)
            // Passing b's key before a's reverses the order, so larger keys come first.
            ComparatorUtils.compare(
                (x as SurveyKeyFn).sortKey((b as Survey)),
                x.sortKey((a as Survey))
            )
        }

        else -> { // class order from list (y=5)
            val first = a as TypedValue2?
            val second = b as TypedValue2?
            when {
                first != null && second != null -> first.javaClass.let { typeA ->
                    second.javaClass.let { typeB ->
                        when {
                            typeA === typeB -> 0
                            (x as List<Class<*>>).firstOrNull { it === typeA || it === typeB } === typeA -> -1
                            else -> 1
                        }
                    }
                }

                // Null sorts before any non-null value.
                first != null -> 1
                second != null -> -1
                else -> 0
            }
        }
    }
}
