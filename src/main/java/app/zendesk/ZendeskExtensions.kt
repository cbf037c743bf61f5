package app.zendesk

import status.AgentStatus
import app.connection.ChatConnectionStatus
import zendesk.chat.AccountStatus
import zendesk.chat.ConnectionStatus
import zendesk.support.CreateRequest
import zendesk.support.TicketField
import zendesk.support.TicketForm

//
//  Support section:
//

/**
 * Function to format whole create request for a more beautiful output
 */
fun CreateRequest.formatRequest() = buildString {
  // Debug text only: each value on its own tab-indented line, attachments nested one level deeper;
  // a null value prints as the text null.
  append("Create request:")
  append("\n\t$ticketFormId")
  append("\n\t$subject")
  append("\n\t$description")
  append("\n\tAttachments:")
  // With no attachments the output ends at the Attachments header.
  attachments.forEach {
    append("\n\t\t$it")
  }
}

/**
 * Function to find ticket field by its id
 */
fun TicketForm.findTicketField(id: Long): TicketField? = ticketFields.find { it.id == id }

//
//  Chat Section:
//

/**
 * Function to convert Zendesk account status to the global account status
 */
fun AccountStatus.toAccountStatus() = when (this) {
  // The when has no else branch, so a new constant in the source enum breaks this mapping until a
  // branch is added.
  AccountStatus.ONLINE -> AgentStatus.ONLINE
  AccountStatus.OFFLINE -> AgentStatus.OFFLINE
}

/**
 * Function to convert Zendesk connection status to the global connection status
 */
fun ConnectionStatus.toConnectionStatus() = when (this) {
  // Same one-to-one mapping; each status keeps its name.
  ConnectionStatus.CONNECTING -> ChatConnectionStatus.CONNECTING
  ConnectionStatus.CONNECTED -> ChatConnectionStatus.CONNECTED
  ConnectionStatus.DISCONNECTED -> ChatConnectionStatus.DISCONNECTED
  ConnectionStatus.RECONNECTING -> ChatConnectionStatus.RECONNECTING
  ConnectionStatus.FAILED -> ChatConnectionStatus.FAILED
  ConnectionStatus.UNREACHABLE -> ChatConnectionStatus.UNREACHABLE
}
