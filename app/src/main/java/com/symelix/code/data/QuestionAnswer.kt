/*
 * Pairs a question with its answer, kept as CharSequence so styled text fits.
 */
package com.symelix.code.data

data class QuestionAnswer(val question: CharSequence, val answer: CharSequence)
