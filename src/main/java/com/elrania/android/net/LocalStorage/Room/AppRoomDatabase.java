package com.elrania.android.net.LocalStorage.Room;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.elrania.android.HopUp;
import com.elrania.android.model.Conversation;
import com.elrania.android.model.PostSearchHistoryItem;
import com.elrania.android.model.Transaction;
import com.elrania.android.model.User;

/**
 * The app's local cache: users, conversations, post search history and transactions.
 * The schema is made by the generated AppRoomDatabase_Impl.
 */
@Database(entities = {User.class, Conversation.class, PostSearchHistoryItem.class, Transaction.class}, version = 10, exportSchema = false)
@TypeConverters({ConversationMembersTypeConverter.class})
public abstract class AppRoomDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "app_database";

    private static volatile AppRoomDatabase INSTANCE;

    public abstract UserDao userDao();

    public abstract ConversationDao conversationDao();

    public abstract PostSearchHistoryItemDao postSearchHistoryItemDao();

    public abstract TransactionDao transactionDao();

    public static AppRoomDatabase getDatabase() {
        if (INSTANCE == null) {
            synchronized (AppRoomDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(HopUp.getContext().getApplicationContext(), AppRoomDatabase.class, DATABASE_NAME)
                            // HopUp restores the signed-in user with RoomManager.getUser(uid) on the main thread at start
                            .allowMainThreadQueries()
                            // The database is a cache of server data: on a schema change it is rebuilt
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
