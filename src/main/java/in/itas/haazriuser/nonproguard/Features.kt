/*
 * Pairs each of nine constants with a display label and a drawable resource id. Each constant
 * supplies both values through its own override of the two abstract methods. Callers read the
 * label and icon straight from a constant, and any new constant must implement both methods or it
 * will not compile.
 */
package `in`.itas.haazriuser.nonproguard

import `in`.itas.haazriuser.R

/**
 * The declaration order sets each constant's ordinal and the order of values().
 */
enum class Features {
    HOME {
        override fun getVisibleName(): String {
            return "Home"
        }

        override fun getResourceId(): Int {
            return R.drawable.ic_home_black_24dp
        }
    },
    ATTENDANCE {
        override fun getVisibleName(): String {
            return "Attendance"
        }

        override fun getResourceId(): Int {
            return R.drawable.baseline_group_24
        }
    },
    PROFILE {
        override fun getVisibleName(): String {
            return "Profile"
        }

        override fun getResourceId(): Int {
            return R.drawable.baseline_person_black_24
        }
    },
    POLLS {
        override fun getVisibleName(): String {
            return "Poll"
        }

        override fun getResourceId(): Int {
            return R.drawable.ic_baseline_feedback_24
        }
    },
    MULT {
        override fun getVisibleName(): String {
            return "Video"
        }

        override fun getResourceId(): Int {
            // Unlike the other constants, this icon comes from the platform's android.R instead of
            // the app's R.
            return android.R.drawable.presence_video_away
        }
    },
    PDF {
        override fun getVisibleName(): String {
            return "PDF"
        }

        override fun getResourceId(): Int {
            return R.drawable.ic_book
        }
    },
    DYN {
        override fun getVisibleName(): String {
            return "Dyn"
        }

        override fun getResourceId(): Int {
            // POLLS, DYN and NATIVE_DYN all return this same drawable, so the icon alone cannot
            // tell them apart.
            return R.drawable.ic_baseline_feedback_24
        }
    },
    NATIVE_DYN {
        override fun getVisibleName(): String {
            return "Native Dyn"
        }

        override fun getResourceId(): Int {
            return R.drawable.ic_baseline_feedback_24
        }
    },
    SETTINGS {
        override fun getVisibleName(): String {
            return "Settings"
        }

        override fun getResourceId(): Int {
            return R.drawable.ic_baseline_settings_24
        }
    };

    /**
     * Returns a hard-coded English literal, not a string resource.
     */
    abstract fun getVisibleName(): String
    /**
     * Returns a drawable resource id, which still has to be resolved against a Context to get an
     * image.
     */
    abstract fun getResourceId(): Int
}
