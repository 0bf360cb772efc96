// Stand-in for PostHog Android's SurveyProgress (the AAR's type; only passed around here).
package com.posthog.android.surveys

class SurveyProgress
