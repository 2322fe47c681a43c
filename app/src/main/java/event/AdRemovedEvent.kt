package event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * Posted once the user no longer sees ads (VIP), so ad views can be removed.
 */
class AdRemovedEvent : LiveEvent
