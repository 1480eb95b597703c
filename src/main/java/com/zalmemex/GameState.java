package com.zalmemex;

public enum GameState {
    TOUCHED,              //Касание экрана
    PLAY,                 //Мяч летает
    READY,                //Мячи остановились
    PAUSE,                //Меню паузы (бросание мяча)
    LOSE,                 //Поражение
    WIN,                  //Победа
    BALLS_RETURNING,
    PREVIEW,
    GAME_MENU,
    WIN_WITH_EXPLOSION;
}
