// Stand-in for RxPreferenceDataStoreBuilder (androidx.datastore.preferences.rxjava3, artifact
// androidx.datastore:datastore-preferences-rxjava3, which no reachable registry serves): builds an
// RxDataStore of Preferences over datastore-preferences-core, kept in
// filesDir/datastore/<name>.preferences_pb. Build one store per name per process: DataStore refuses a
// second active store on the same file.
package androidx.datastore.preferences.rxjava3

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.rxjava3.RxDataStore
import java.io.File

class RxPreferenceDataStoreBuilder(private val context: Context, private val name: String) {

    fun build(): RxDataStore<Preferences> = RxDataStore(
        PreferenceDataStoreFactory.create {
            File(context.applicationContext.filesDir, "datastore/$name.preferences_pb")
        })
}
