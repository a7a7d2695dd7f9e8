/* Stand-in for the maker's native library sdg_native_sdk, which can't be had: GameSpaceSdk only
 * loads it and calls no native method, so it is empty. Built by gcc into target/native. */
