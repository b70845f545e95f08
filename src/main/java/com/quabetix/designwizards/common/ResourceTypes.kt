/*
 * Holds integer codes for resource types as a runtime-retained annotation's constants and maps
 * each code to a drawable icon. Negative and non-negative codes share one Int space, and getIcon
 * falls back to the website icon for any code it does not list.
 */
package com.quabetix.designwizards.common

import com.quabetix.designwizards.R

@Retention(AnnotationRetention.RUNTIME)
annotation class ResourceTypes {
    companion object {
        const val DIRECTION = -1
        const val CALL = -2
        const val WEB = -3
        const val EMAIL = -4
        const val BLOG = 0
        const val MENU = 1
        const val AUDIO = 2
        const val YOUTUBE = 3
        const val FACEBOOK = 4
        const val TWITTER = 5
        const val INSTAGRAM = 6

        /**
         * MENU, AUDIO and WEB have no branch of their own, so they fall to the else branch like
         * any unknown value. For example, getIcon(2) and getIcon(-3) both return ic_website.
         */
        fun getIcon(@ResourceTypes resourceType: Int): Int {
            return when (resourceType) {
                EMAIL -> R.drawable.ic_action_email
                CALL -> R.drawable.ic_call
                DIRECTION -> R.drawable.ic_direction
                BLOG -> R.drawable.ic_blog
                YOUTUBE -> R.drawable.ic_youtube
                FACEBOOK -> R.drawable.ic_facebook
                TWITTER -> R.drawable.ic_twitter
                INSTAGRAM -> R.drawable.ic_instagram
                else -> R.drawable.ic_website
            }
        }
    }
}
