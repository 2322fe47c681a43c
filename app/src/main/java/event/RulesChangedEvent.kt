package event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * Posted when the SMS rule type or the user's rules change, so the list is read again.
 */
class RulesChangedEvent : LiveEvent
