package listeners

/**
 * Actions on a row of the recordings list, by the row's position.
 */
interface RecordingActionListener {
    fun onPlayClick(position: Int)

    fun onItemClick(position: Int)

    fun onDeleteClick(position: Int)
}
