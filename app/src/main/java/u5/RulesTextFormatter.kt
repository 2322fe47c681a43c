package u5

/**
 * Picks the pick-up fields out of an SMS, either by the backend's regexes (AdConfigCache.appConfig)
 * or by the user's rules, where a field is the text between its prefix and suffix.
 *
 * A regex with a group yields its first group, one without yields the whole match.
 */
class RulesTextFormatter {
    companion object {

        /**
         * Every code that any code regex finds, in order and without repeats. With a code divider
         * set, one match holding several codes is split into them.
         */
        fun extractSystemCodes(message: String): List<String> {
            val regex = AdConfigCache.appConfig()
            val codes = ArrayList<String>()
            // Codes are collected pattern by pattern, so order is by pattern first and then by
            // position in the message.
            for (pattern in regex.codeRegexList) {
                for (match in Regex(pattern).findAll(message)) {
                    val found = valueOf(match)
                    // For example, the divider "," splits the match "A12, B34" into "A12" and
                    // "B34" after trimming.
                    val parts = if (regex.codeDivider.isEmpty()) listOf(found) else found.split(regex.codeDivider)
                    for (part in parts) {
                        val code = part.trim()
                        // A code found twice, by one pattern or by two, is kept once, at its first
                        // place. Blank parts are skipped.
                        if (code.isNotEmpty() && !codes.contains(code)) codes.add(code)
                    }
                }
            }
            return codes
        }

        fun getLabel(message: String): String = firstMatch(AdConfigCache.appConfig().labelRegexList, message)

        fun getPickUpAddress(message: String): String = firstMatch(AdConfigCache.appConfig().addressRegexList, message)

        fun getPhone(message: String): String = firstMatch(AdConfigCache.appConfig().phoneRegexList, message)

        fun extractCode(message: String, prefix: String, suffix: String): String = between(message, prefix, suffix)

        fun getLabelResult(message: String, prefix: String, suffix: String): String = between(message, prefix, suffix)

        fun getPhoneResult(message: String, prefix: String, suffix: String): String = between(message, prefix, suffix)

        fun getAddressResult(message: String, prefix: String, suffix: String): String = between(message, prefix, suffix)

        /**
         * What the first regex that matches finds; "" when none matches.
         */
        private fun firstMatch(patterns: List<String>, message: String): String {
            for (pattern in patterns) {
                // A pattern from the config that is not a valid regex throws
                // PatternSyntaxException here.
                val match = Regex(pattern).find(message)
                if (match != null) return valueOf(match)
            }
            return ""
        }

        /**
         * A group that did not take part gives "", not the whole match; only a regex with no group
         * falls back to match.value.
         */
        private fun valueOf(match: MatchResult): String = (match.groupValues.getOrNull(1) ?: match.value).trim()

        /**
         * The text after the first prefix and before the next suffix, trimmed. An empty prefix
         * starts at the beginning and an empty suffix runs to the end; with both empty, or a
         * prefix or suffix not found, the result is "".
         */
        private fun between(message: String, prefix: String, suffix: String): String {
            // Without this check, both empty would return the whole message.
            if (prefix.isEmpty() && suffix.isEmpty()) return ""
            // For example, "Code: 1234, pick up" with prefix "Code:" and suffix "," gives "1234".
            val prefixAt = message.indexOf(prefix)
            if (prefixAt < 0) return ""
            val start = prefixAt + prefix.length
            // The suffix is searched for only after the prefix, so a suffix earlier in the text is
            // skipped.
            val end = if (suffix.isEmpty()) message.length else message.indexOf(suffix, start)
            if (end < 0) return ""
            return message.substring(start, end).trim()
        }
    }
}
