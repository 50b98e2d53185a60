/*
 * Supplies a Boolean named Format_24h from the device's 24-hour clock setting, read from the
 * injected Context each time it is provided.
 */
package zendesk.messaging.android.internal.di

import android.content.Context
import android.text.format.DateFormat
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
internal class MessagingDateFormatModule {
    @Provides
    @Named("Format_24h")
    fun providesIs24Hours(context: Context) =
        DateFormat.is24HourFormat(context)
}
